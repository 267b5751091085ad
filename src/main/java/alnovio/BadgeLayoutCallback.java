package alnovio;

/**
 * Runs once the badge is initialized, passing half its width and height to setOrigin().
 */
class BadgeLayoutCallback implements Executable {
    final StatusBadge owner;

    BadgeLayoutCallback(StatusBadge owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.setOrigin(owner.getWidth() * 0.5f, owner.getHeight() * 0.5f);
    }
}
