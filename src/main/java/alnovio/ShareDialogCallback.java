/*
 * Maps the share dialog outcome onto the PublishCallback and skips each call when no listener is
 * set.
 */
package alnovio;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer.Result;

class ShareDialogCallback implements FacebookCallback<Result>
{
   final FacebookPublisher publisher;
   final PublishCallback listener;

   ShareDialogCallback(FacebookPublisher publisher, PublishCallback listener)
   {
      this.publisher = publisher;
      this.listener = listener;
   }

   @Override
   public void onSuccess(Result sharerResult)
   {
      onResult(sharerResult);
   }

   public void onResult(Result sharerResult)
   {
      // A null result calls nothing; a result without a post id counts as a failure.
      if (sharerResult != null)
      {
         if (sharerResult.getPostId() != null)
         {
            if (listener != null)
            {
               listener.onSuccess();
            }
         }
         else
         {
            if (listener != null)
            {
               listener.onError(FacebookError.ActionFailed);
            }
         }
      }
   }

   /**
    * A cancel reports nothing, so the listener gets no callback when the user cancels the dialog.
    */
   @Override
   public void onCancel()
   {

   }

   @Override
   public void onError(FacebookException e)
   {
      // Any SDK error becomes ActionFailed; the exception itself is not passed on.
      if (listener != null)
      {
         listener.onError(FacebookError.ActionFailed);
      }
   }
}
