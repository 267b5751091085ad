package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;

/**
 * Shows a tooltip overlay, but only when the context is an OverlayItem whose settings type is
 * ToolTip; any other context leaves the layouts untouched.
 */
public class TooltipHandler extends OverlayHandler
{
	private DynamicLink tooltipData;
	
    @Override
	public void bind(LinearLayout parentLayout, RelativeLayout containerLayout, int width, int height,  Object context)
    {
		if (context instanceof OverlayItem)
		{
			// Kept in a field because setupTooltip and loadIcon read the tooltip text, icon url
			// and url version from it.
			tooltipData = (DynamicLink) context;
    		
			if (tooltipData.settings.getType() == OverlayType.ToolTip)
	    	{
				addTooltipView(parentLayout, containerLayout, width, height);
	    	}
		}
    }

	/**
	 * Adds the tooltip dialog to the given container
	 * 
	 * @param parentLayout the tooltip containing layout
	 * @param containerLayout the tooltip target layout (the dialog will be child of this)
	 * @param width the tooltip target bounds
	 * @param height the tooltip target bounds
	 */
	private void addTooltipView(LinearLayout parentLayout, RelativeLayout containerLayout, int width, int height)
	{
		LayoutInflater inflater = (LayoutInflater) parentLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with containerLayout only to resolve layout params; attachToRoot is false, so
		// the view is attached later by addView.
		View holder = inflater.inflate(AppUtil.selectBySreenType(R.layout.tooltip_layout, R.layout.tooltip_layout_wqxga), containerLayout, false);
				
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		
		holder.setLayoutParams(params);
		
		// Setup runs before addView, so the size, hidden message and text are already in place
		// when the view is first attached.
		setupTooltip(containerLayout, width, height, holder);
		
		containerLayout.addView(holder);
	}

	/**
	 * Setup the tooltip - relative size, message text and click action to handle dialog visibility toggle
	 * 
	 * @param containerLayout the tooltip target layout (the dialog is a child of this)
	 * @param width the tooltip target bounds
	 * @param height the tooltip target bounds
	 * @param tooltipViewHolder the tooltip dialog view layer
	 */
	private void setupTooltip(RelativeLayout containerLayout, int width, int height,
		View tooltipViewHolder)
	{
		RelativeLayout tooltipLayout = (RelativeLayout) tooltipViewHolder.findViewById(R.id.tooltipLayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tooltipLayout.getLayoutParams();
		
		// The inner tooltip layout takes the full target bounds; the params object is changed in
		// place and applies at the next layout.
		params.width = width;
		params.height = height;
		
		RelativeLayout tooltipMessageLayout = (RelativeLayout) tooltipViewHolder.findViewById(R.id.tooltipMessageLayout);
		// INVISIBLE rather than GONE keeps the message's space in the layout, so showing it does
		// not shift its siblings.
		tooltipMessageLayout.setVisibility(View.INVISIBLE);
		
		// the message text is HTML formatted
		TextView tooltipMessage = (TextView) tooltipViewHolder.findViewById(R.id.tooltipMessage);
		tooltipMessage.setText(Html.fromHtml(tooltipData.tooltipText));
				
		loadIcon((ImageView) tooltipViewHolder.findViewById(R.id.tooltipIcon));
		

		// The click target is the whole container, and each click toggles the message. Binding
		// again replaces the previous listener.
		containerLayout.setOnClickListener(new TooltipClickListener(this, containerLayout, tooltipMessageLayout));
	}

	/**
	 * Load the tooltip icon
	 * 
	 * @param tooltipIcon the icon view, may be null
	 */
	private void loadIcon(ImageView tooltipIcon)
	{
		VersionedImageLoader loader = null;
		ImageRequest imgr = null;
		
		
		Bitmap bmp = null;
		// Without a url no request is made and the icon is cleared.
		if (tooltipData.url != null)
		{
			imgr = new ImageRequest(tooltipData.url, null, CacheMode.SAVE_TO_DB, BitmapParser.class);
			loader = new VersionedImageLoader(tooltipData.url, tooltipData.urlVersion, imgr);
			
			bmp = (Bitmap) loader.getCachedImage().response.value;
		}
		
	
		// not cached yet - start loading it
		if (bmp == null && imgr != null)
		{
			imgr.selfTrigger = false;
			loader.load();
			
		}
		
		if (tooltipIcon != null)
		{
			// bmp is null when there is no url or the image is not cached yet, which leaves the
			// icon empty.
			tooltipIcon.setImageBitmap(bmp);
		}
	}
}
