package alnovio;

/**
 * Runs once the badge is initialized, passing half its width and height to d().
 */
class BadgeLayoutCallback implements Executable {
    final StatusBadge owner;

    BadgeLayoutCallback(StatusBadge owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.d(owner.o() * 0.5f, owner.p() * 0.5f);
    }
}
