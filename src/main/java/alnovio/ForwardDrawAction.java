/*
 * Holds the four floats from PlayerChip.setColor until runOrQueue runs it, then passes them in the
 * same order to PlayerChip.drawChildren. offsetX, offsetY, sizeW and sizeH receive setColor's
 * parentAlpha, colorBits, width and height.
 */
package alnovio;

class ForwardDrawAction implements Executable {
    final PlayerChip owner;
    final float offsetX;
    final float offsetY;
    final float sizeW;
    final float sizeH;

    ForwardDrawAction(final PlayerChip chip, final float first, final float second, final float third, final float fourth) {
        this.owner = chip;
        this.offsetX = first;
        this.offsetY = second;
        this.sizeW = third;
        this.sizeH = fourth;
    }

    public void execute() {
        this.owner.drawChildren(this.offsetX, this.offsetY, this.sizeW, this.sizeH);
    }
}
