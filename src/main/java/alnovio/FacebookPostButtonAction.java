/*
 * Configures a button that posts to the user's Facebook feed. The constructor reads the post
 * fields from optional config keys under a shared prefix. When the button fires, onAction hands
 * the stored post data and callback to the application's FacebookManager.
 */
package alnovio;

public class FacebookPostButtonAction extends ButtonAction {

    private static final String TAG = FacebookPostButtonAction.class.getSimpleName();

    private FacebookFeedPostData shareData;

    private PublishCallback shareCallback;

    public FacebookPostButtonAction(ConfigReader subnode, String paramsPrefix) throws ConfigException {
        super(subnode, paramsPrefix);
        final String autoshareRaw = subnode.getString(paramsPrefix + "IsAutomatic", false);
        // A missing IsAutomatic key means true; a present value goes through Boolean.valueOf, so
        // only "true" in any letter case gives true, and any other text gives false.
        final boolean autoshare = autoshareRaw != null ? Boolean.valueOf(autoshareRaw) : true;
        shareData = new FacebookFeedPostData(autoshare);
        // Every post field is optional and stays null when its key is absent.
        shareData.message = subnode.getString(paramsPrefix + "Message", false);
        shareData.name = subnode.getString(paramsPrefix + "Name", false);
        shareData.caption = subnode.getString(paramsPrefix + "Caption", false);
        shareData.description = subnode.getString(paramsPrefix + "Description", false);
        shareData.link = subnode.getString(paramsPrefix + "Link", false);
        shareData.picture = subnode.getString(paramsPrefix + "Picture", false);
        shareData.source = subnode.getString(paramsPrefix + "Source", false);
    }

    @Override
    protected final void onAction(ScreenHost activity) {

        // The action, activity and post data are logged before each publish.
        Logger.debugValues(TAG, new Object[]{"onFacebookPostAction()", "activity=", activity, "data=", shareData});
        if (shareData != null) {
            SocialLoginManager.getInstance().getFacebookManager().publishPost(shareData, shareCallback);
        } else {
            Logger.log(TAG, ">>>> Data is NULL cannot perform share action!");
        }
    }

}
