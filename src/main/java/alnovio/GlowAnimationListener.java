package alnovio;

class GlowAnimationListener implements AnimationListener {
    final PlayerChip owner;

    GlowAnimationListener(final PlayerChip chip) {
        this.owner = chip;
    }

    /**
     * Replaces the glow's first effect with a full-alpha one. The glow needs at least one effect.
     */
    public void onStart() {
        if (this.owner.glow != null) {
            this.owner.glow.removeEffect(this.owner.glow.getEffects().get(0));
            Effect cloak = EffectFactory.createAlpha(1.0f);
            owner.glow.addEffect(cloak);
        }
    }


    public void onUpdate(final float progress) {
        // only on whole values that are multiples of 3
        if ((int) progress - progress == 0.0F && progress % 3.0F == 0.0F) {
            PulseEffect pulse = (PulseEffect)owner.glow.getEffects().get(0);
            ScaleAction action = (ScaleAction)((Sequence)pulse.getAction()).getChild().getChild();
            float scale = action.getScale();
            owner.glow.removeEffect(pulse);
            Effect effect = EffectFactory.createAlpha(scale * 0.5f);
            owner.glow.addEffect(effect);
        }
    }

    public void onEnd() {
        // Restores full alpha as onStart does. Here glow must be non-null and hold an effect.
        this.owner.glow.removeEffect(this.owner.glow.getEffects().get(0));
        Effect cloak = EffectFactory.createAlpha(1.0f);
        owner.glow.addEffect(cloak);
    }
}
