/*
 * Holds the fields of a feed post and turns them into a Bundle of request parameters.
 * publishAsFriends is fixed at construction and picks the publish route. The text fields are
 * public and may be set at any time before the Bundle is built.
 */
package alnovio;

import android.os.Bundle;

public class FacebookFeedPostData
{
   public String message;
   public String name;
   public String link;
   public String caption;
   public String description;
   public String picture;
   public String source;

   /**
    * false sends the post through the share dialog, true posts it in the background after a
    * write-permission request.
    */
   public final boolean publishAsFriends;

   public FacebookFeedPostData(boolean publishAsFriends)
   {
      this.publishAsFriends = publishAsFriends;
   }

   /**
    * Only non-null fields get a key, named like the field, so an empty string is still sent; e.g.
    * message "Hi" and a link with the rest null gives a two-key Bundle.
    */
   public Bundle toBundle()
   {
      Bundle bundle = new Bundle();

      if (message != null)
      {
         bundle.putString("message", message); //$NON-NLS-1$
      }

      if (name != null)
      {
         bundle.putString("name", name); //$NON-NLS-1$
      }

      if (caption != null)
      {
         bundle.putString("caption", caption); //$NON-NLS-1$
      }

      if (link != null)
      {
         bundle.putString("link", link); //$NON-NLS-1$
      }

      if (description != null)
      {
         bundle.putString("description", description); //$NON-NLS-1$
      }

      if (picture != null)
      {
         bundle.putString("picture", picture); //$NON-NLS-1$
      }

      if (source != null)
      {
         bundle.putString("source", source); //$NON-NLS-1$
      }

      return bundle;
   }

   @Override
   public String toString()
   {
      // Nine placeholders: a header, one name=value line per field (a null prints as "null") and a
      // closing rule.
      return String.format("***%s***\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s", "FacebookFeedPostData",
         "message=" + message,
         "name=" + name,
         "link=" + link,
         "caption=" + caption,
         "description=" + description,
         "picture=" + picture,
         "source=" + source,
         "*********");
   }
}
