/*
 * Holds the bottom bar's action buttons and shows only the pair that fits the current
 * BottomBarMode. canStart builds all eleven buttons once. addActors then applies the mode that was
 * passed to the constructor. After that, setMode swaps the shown pair, recentres the bar and
 * records the mode that isVisible and getMode read. The bar's width is not stored: it is
 * recomputed from whichever buttons are currently children, so the position follows the mode.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class BottomBar extends AnimatedGroup {

    private CheckButton checkButton;
    private FoldButton foldButton;
    private SmallCheckButton smallCheckButton;
    private ChangeBetButton changeBetButton;
    private NewHandButton newHandButton;
    private CallButton callButton;
    private RaiseBetButton raiseButton;
    private PotSizeButton potSizeButton;
    private Ante4xButton ante4xButton;
    private ClearButton clearButton;
    private DealButton dealButton;
    private SkinWrapper background = AssetManager.getInstance().loadSkin("SHFL/Ultimate/BottomBar/bottom_bar.atlas");

    /**
     * Holds the constructor's value until addActors runs, and afterwards the mode last applied by
     * setMode.
     */
    private BottomBarMode mode;

    public BottomBar(BottomBarMode mode) {
        this.mode = mode;
    }

    @Override
    public boolean canStart() {
        // The order matters. newHand, raise, call, ante4x, potSize and deal take their widths from
        // changeBet, check, fold, smallCheck, smallCheck and clear, so each of those must exist
        // first.
        initChangeBetButton();
        initNewHandButton();
        initCheckButton();
        initFoldButton();
        initCallButton();
        initRaiseButton();
        initSmallCheckButton();
        initPotSizeButton();
        initAnte4xButton();
        initClearButton();
        initDealButton();
        return true;
    }

    private void initFoldButton() {
        foldButton = new FoldButton();
    }

    private void initDealButton() {
        dealButton = new DealButton();
        dealButton.setWidth(clearButton.getWidth() * 1.1f);
    }

    private void initClearButton() {
        clearButton = new ClearButton();
    }

    private void initAnte4xButton() {
        ante4xButton = new Ante4xButton();
        // This button is almost twice the small check's width, so the pre-flop trio is uneven.
        // With a small check of 200, pot size is 204 and 4x ante is 380.
        ante4xButton.setWidth(smallCheckButton.getWidth() * 1.9f);
    }

    private void initPotSizeButton() {
        potSizeButton = new PotSizeButton();
        potSizeButton.setWidth(smallCheckButton.getWidth() * 1.02f);
    }

    private void initSmallCheckButton() {
        smallCheckButton = new SmallCheckButton();
    }

    private void initCallButton() {
        callButton = new CallButton();
        callButton.setWidth(foldButton.getWidth() * 1.1f);
    }

    private void initRaiseButton() {
        raiseButton = new RaiseBetButton();
        raiseButton.setWidth(checkButton.getWidth() * 1.1f);
    }

    private void initCheckButton() {
        checkButton = new CheckButton();
    }

    private void initNewHandButton() {
        newHandButton = new NewHandButton();
        newHandButton.setWidth(changeBetButton.getWidth() * 1.1f);
    }

    private void initChangeBetButton() {
        changeBetButton = new ChangeBetButton();
    }

    @Override
    public void addActors() {
        setMode(mode);
    }

    public void setMode(BottomBarMode mode) {
        // Removes the pair already showing, so the width summed from the children covers only the
        // new pair.
        clearChildren();
        switch (mode) {
            case BET_MODE:
                addActor(clearButton);
                addActor(dealButton);
                break;
            case PRE_FLOP_MODE:
                addActor(smallCheckButton);
                addActor(potSizeButton);
                addActor(ante4xButton);
                break;
            case CHECK_2X_MODE:
                addActor(checkButton);
                addActor(raiseButton);
                break;
            case CHECK_1X_MODE:
                addActor(foldButton);
                addActor(callButton);
                break;
            case END_GAME_MODE:
                addActor(changeBetButton);
                addActor(newHandButton);
                break;
            // INVISIBLE, and any value not listed, leaves the bar with no buttons.
            case INVISIBLE:
            default:
                break;
        }
        // setX must come after the buttons are added, because getLeftInset reads getWidth, which
        // sums the current children. For INVISIBLE that width is 0.
        this.mode = mode;
        setX(getLeftInset());
    }

    @Override
    public boolean isVisible() {
        return mode != BottomBarMode.INVISIBLE;
    }

    @Override
    public float getLeftInset() {
        // Centres the bar on half the height of the atlas's first region. With a height of 1280 and
        // a bar width of 400, x is 440.
        return AssetManager.getRegionSize("SHFL/Ultimate/BottomBar/bottom_bar.atlas").height / 2.0f - getWidth() / 2.0f;
    }

    @Override
    public float getYOffset() {
        return 0;
    }

    @Override
    public float getWidth() {
        // The result is the sum of the children's widths. It changes with the mode and is 0 when
        // the bar is empty.
        float sum = 0;
        for (Actor child : getChildren()) {
            sum += child.getWidth();
        }
        return sum;
    }

    public BottomBarMode getMode() {
        return mode;
    }
}
