/*
 * Sizes and styles a popup dialog relative to the screen. computeSizes fixes the dialog at 85% of
 * screen width and 75% of screen height and derives paddings and button metrics from that. The
 * other overrides, except configureByType, read those fields to scale text, image and buttons, so
 * they depend on computeSizes having run first. configureByType picks icon and button background
 * resources from model.type.
 */
package alnovio;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

public class PopupLayout extends PopupBase
{
    /**
     * Holds the paint of the button laid out last, set to buttonTextSize before its label is
     * measured.
     */
    protected TextPaint    buttonPaint;
    protected int          minButtonWidth;
    /**
     * Set to MATCH_PARENT by computeSizes. layoutSecondaryButton overwrites it with a scaled width
     * when the first button has no text, and uses it as the minimum width when it is positive.
     */
    protected int          buttonWidth;
    protected int          buttonHeight;
    protected int          buttonMarginV;
    protected int          buttonTextSize;

    public PopupLayout(PopupContext pPopupContext, PopupModel aPopupModel)
    {
        super(pPopupContext, aPopupModel);
    }

    @Override
    protected void styleText(TextView textView)
    {
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        setFormattedText(textView, TextFormatter.parse(context, model.text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Text size is 7% of dialog height in pixels, e.g. a dialog 810 px tall gives 56 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(dialogHeight * 0.07));
    }

    @Override
    protected void styleSubText(TextView textView)
    {
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        setFormattedText(textView, TextFormatter.parse(context, model.subText));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(dialogHeight * 0.05));
    }

    private void setFormattedText(TextView textView, SpannableString[] strings)
    {
        // Starts empty so that concatenating each parsed span keeps their styling in one
        // CharSequence; an empty array leaves the view blank.
        CharSequence msg = "";
        for (SpannableString str : strings)
            msg = TextUtils.concat(msg, str);

        textView.setText(msg);
    }

    @Override
    protected void layoutImage()
    {
        // Without main text the image takes 40% of the dialog height, otherwise 23%; for a dialog
        // 810 px tall that is 324 or 186.
        int imageHeight = model.text == null ? (int)(dialogHeight * 0.4) : (int)(dialogHeight * 0.23);
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        imageLayoutParams.height = imageHeight;
        imageLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        imageView.setImageBitmap(imageBitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void sizeButton(Button button)
    {
        final ViewGroup.LayoutParams buttonLayoutParams = button.getLayoutParams();
        // Type 8 buttons are 10% of dialog height and all others 15%; the width comes from
        // scaleDimensionFromResource given iconWidth and that height.
        if (model.type == 8)
            buttonLayoutParams.height = (int)(.1 * dialogHeight);
        else
            buttonLayoutParams.height = (int)(0.15f * dialogHeight);
        buttonLayoutParams.width = BitmapRecycler.scaleDimensionFromResource(true, iconWidth, buttonLayoutParams.height);
    }

    @Override
    protected void computeSizes()
    {
        final ScreenInfo scrnInfo = BaseApplication.getInstance().getScreenInfo();
        screenHeight = scrnInfo.getHeight();
        screenWidth = scrnInfo.getWidth();
        // Example with a 1920x1080 screen (width x height): dialog 1632x810, paddingV 21, paddingH
        // 122, minButtonWidth 326, buttonHeight 97, buttonMarginV 40, buttonTextSize 48.
        dialogWidth = Math.round(screenWidth * 0.85f);
        dialogHeight = Math.round(screenHeight * 0.75f);
        getWindow().setLayout(dialogWidth, dialogHeight);
        paddingV = (int)(screenHeight * 0.02);
        paddingH = (int)(dialogWidth * 0.075);
        minButtonWidth = (int)(dialogWidth * 0.2);
        buttonWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonHeight = (int)(dialogHeight * 0.12);
        buttonMarginV = (int)(dialogHeight * 0.05);
        // Buttons are kept at least 20 px tall, because the 12% rule gives less in a dialog under
        // 167 px; e.g. a dialog 100 px tall gives 12, which is raised to 20, with text size 10.
        if (buttonHeight < 20)
            buttonHeight = 20;
        buttonTextSize = (int)(buttonHeight * 0.5);
    }

    @Override
    protected void layoutPrimaryButton(Button button)
    {
        // Width comes from the second button's label: label width plus half the text size on each
        // side, floored at minButtonWidth, and an empty label falls straight to the floor. E.g. a
        // 200 px label at text size 48 gives 248, which is raised to 326.
        buttonPaint = button.getPaint();
        buttonPaint.setTextSize(buttonTextSize);
        final int buttonTextPaddingH = buttonTextSize / 2;
        // This local shadows the buttonWidth field, which stays unchanged here.
        int buttonWidth;
        if (TextUtils.isEmpty(model.getSecondButton().text))
            buttonWidth = 0;
        else
        {
            final float buttonTextWidth = buttonPaint.measureText(model.getSecondButton().text);
            buttonWidth = (buttonTextPaddingH * 2) + (int)buttonTextWidth;
        }
        if (buttonWidth < minButtonWidth)
            buttonWidth = minButtonWidth;

        button.setMinHeight(buttonHeight);
        button.setMinWidth(minButtonWidth);
        LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)button.getLayoutParams();
        l.width = buttonWidth;
        l.height = buttonHeight;
        l.setMargins(0, buttonMarginV, 0, buttonMarginV);
        l.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(l);
    }

    @Override
    protected void layoutSecondaryButton(Button button)
    {
        // Uses the first button's label. If that label is empty, the buttonWidth field is set by
        // scaleDimensionFromResource from primaryButtonRes and buttonHeight.
        final String buttonText = model.getFirstButton().text;
        final int buttonTextPaddingH = buttonTextSize / 2;
        if (TextUtils.isEmpty(buttonText))
            this.buttonWidth = BitmapRecycler.scaleDimensionFromResource(true, primaryButtonRes, buttonHeight);
        int minWidth;
        // The field is MATCH_PARENT (-1) after computeSizes, so a labelled button falls back to
        // minButtonWidth unless an earlier call stored a positive width.
        if (this.buttonWidth > 0)
            minWidth = this.buttonWidth;
        else
            minWidth = minButtonWidth;

        buttonPaint = button.getPaint();
        buttonPaint.setTextSize(buttonTextSize);

        int buttonWidth = 0;
        if (!TextUtils.isEmpty(buttonText))
        {
            final float buttonTextWidth = buttonPaint.measureText(buttonText);
            buttonWidth = buttonTextPaddingH * 2 + (int)buttonTextWidth;
        }

        if (buttonWidth < minWidth)
            buttonWidth = minWidth;

        button.setMinHeight(buttonHeight);
        button.setMinWidth(minWidth);
        LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)button.getLayoutParams();
        l.width = buttonWidth;
        l.height = buttonHeight;
        l.setMargins(0, buttonMarginV, buttonMarginV, buttonMarginV);
        l.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(l);
    }

    @Override
    protected void styleSubtitle(TextView textView)
    {
        // Uses the vertical padding on all sides, with a top of 70% of it; e.g. 21 gives 14 on
        // top.
        textView.setPadding(paddingV, (int)(paddingV * 0.7), paddingV, paddingV);
        textView.setText(model.subtitle);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(dialogHeight * 0.07));
    }

    @Override
    protected void styleTitle(TextView textView)
    {
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setText(model.title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(dialogHeight * 0.1));
    }

    @Override
    protected void configureByType()
    {
        // Icon width and height are the same fixed values for every type. The first switch picks
        // icon resources, and the second picks button background and pressed resources.
        iconWidth = 47;
        iconHeight = 47;

        switch (model.type)
        {
        case 1:
        case 3:
            primaryIconRes = 42;
            secondaryIconRes = 55;
            break;

        case 2:
            primaryIconRes = 54;
            secondaryIconRes = 52;
            break;

        case 6:
            primaryIconRes = 53;
            secondaryIconRes = 52;
            break;

        case 8:
            primaryIconRes = -1;
            secondaryIconRes = -1;
            // Type 8 has no icons or button backgrounds and shows the cross button instead.
            findViewById(R.id.btnCross).setVisibility(View.VISIBLE);
            break;

        // Every type not listed above, including 5 and 7, gets no primary icon and a shared
        // secondary icon.
        default:
            primaryIconRes = -1;
            secondaryIconRes = 56;
            break;
        }

        switch (model.type)
        {
        case 1:
        case 2:
        case 3:
        case 6:
            primaryButtonRes = 45;
            secondaryButtonRes = 46;
            primaryPressedRes = 45;
            secondaryPressedRes = 46;
            break;

        case 5:
            primaryButtonRes = 48;
            secondaryButtonRes = 49;
            primaryPressedRes = 50;
            secondaryPressedRes = 51;
            break;

        case 7:
            // The other button resources are used only without a Facebook link (login type 1), there are at least
            // two buttons, and the first button's text is empty. The pressed resources are the
            // same either way.
            if (!DeviceUtils.isLinked(1) && model.buttons.length > 1 && (model.buttons[0].text == null || model.buttons[0].text.length() == 0))
            {
                primaryButtonRes = 10;
                secondaryButtonRes = 11;
            }
            else
            {
                primaryButtonRes = 45;
                secondaryButtonRes = 46;
            }

            primaryPressedRes = 45;
            secondaryPressedRes = 46;
            break;

        case 8:
            primaryButtonRes = -1;
            secondaryButtonRes = -1;
            primaryPressedRes = -1;
            secondaryPressedRes = -1;
            break;

        default:
            primaryButtonRes = 43;
            secondaryButtonRes = 44;
            primaryPressedRes = 43;
            secondaryPressedRes = 44;
            break;
        }
    }
}
