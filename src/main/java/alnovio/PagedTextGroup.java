package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

/**
 * Shows one or more lines in a clipped box. A single line sits centred, while several lines slide
 * through one after another.
 */
public class PagedTextGroup extends Table
{
	/**
	 * lines needs at least one entry because lines[0] is read at once. The size is set before
	 * layoutLines, since every position it computes uses getWidth and getHeight.
	 */
	public	PagedTextGroup(String[] lines, float width, float height, LabelStyle font, LineListener listener)
	{
		this.listener	= listener;

		this.lines	= lines;

		label	= new WrappedLabel(lines[0], font);

		setClip(true);

		setSize(width, height);

		label.setHeight(label.getTextBounds().height);

		addActor(label);

		layoutLines();
	}

	public void setLines(String[] lines)
	{
		this.lines = lines;
		layoutLines();
		alignLabel();
	}

	// Set the text of the label showing the lines of text.  This is static text if there is only one line, and moving text
	// if there are more than one.
	private void layoutLines()
	{
		// Clearing actions stops any slide left over from an earlier multi-line set, which would
		// otherwise keep moving the static text.
		if (lines.length == 1)
		{
			label.clearActions();

			label.setText(lines[0]);

			label.setSize(label.getTextBounds().width, label.getTextBounds().height);

			label.setPosition(getWidth()/2 - label.getTextBounds().width/2, getHeight()/2 - label.getTextBounds().height/2);
		}
		else
		{
			label.clearActions();

			label.setPosition(-label.getTextBounds().width/2, getHeight()/2 - label.getTextBounds().height/2);

			lineIndex	= 0;

			showLine(lineIndex);
		}
	}

	// Show following line of text.  Keep going until there are no more lines to show, then notify listener that
	// we're finished with the animation.
	private void showLine(int index)
	{
		label.setText(lines[index]);

		// Each line starts fully off the left edge, at x = -text width.
		label.setPosition(-label.getTextBounds().width, getHeight()/2 - label.getTextBounds().height/2);

		// Slide-in takes slideDuration/2 and slide-out takes slideDuration. Example: box 300 wide,
		// text 100 wide: start at -100, in to 200, out to 400.
		MoveToAction	slideIn		= Actions.moveTo(getWidth()/2 + label.getTextBounds().width/2, 0, slideDuration/2);

		MoveToAction	slideOut	= Actions.moveTo(getWidth() + label.getTextBounds().width, 0, slideDuration);

		// The last line stays once it is in and reports busy true. Earlier lines report false
		// after their half-second pause, then slide out and chain the next line.
		if (index == lines.length - 1)
		{
			label.addAction(slideIn);

			listener.onBusyChanged(true);
		}
		else
		{
			label.addAction
			(
				Actions.sequence
				(
					slideIn,
					Actions.delay(0.5f),
					Actions.run(() -> listener.onBusyChanged(false)),
					slideOut,
					// Reads the index when it runs, after it has been advanced below.
					Actions.run(() -> showLine(lineIndex))
				)
			);

			lineIndex++;
		}
	}

	public void setTarget(WrappedLabel newTarget)
	{
		target	= newTarget;

		if (!getChildren().contains(target, true)) addActor(target);

		alignLabel();
	}

	public void alignLabel()
	{
		// Label and target are centred as one block. Example: width 300, label 100, target 40:
		// blockWidth 140, label x 80.
		float	blockWidth	= label.getWidth() + (target != null ? target.getTextBounds().width : 0);

		label.setX((getWidth() - blockWidth)/2);

		if (target != null) target.setPosition(label.getX(Align.right)
, label.getY() - label.getHeight()*0.1f);
	}

	// Duration passed to the slide actions.
	private float slideDuration	= 4;

	// Notified about the state of the sliding text.
	final LineListener listener;

	// List of one or more lines of text to show.
	private String[] lines;

	// Label used to show the text.
	public WrappedLabel label;

	// Optional actor placed beside the label.
	public WrappedLabel target;

	// Current line index.
	int lineIndex;
}
