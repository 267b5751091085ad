package alnovio;

/**
 * A dialog that receives server messages on its EventBus (TourDialogCallback.onMessage), is told
 * when the tour state is reset, and is named in logs by getDialogName.
 */
public interface MessageReceiver extends TourDialogCallback {

    void onTourReset();

    String getDialogName();
}
