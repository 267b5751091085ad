package alnovio;

/**
 * Stores "true" or "false" under PostDefaultState, which applyDefaultShareState reads back.
 */
class SaveCheckboxStateListener extends ButtonClickListener {
   final WinDialog owner;

   SaveCheckboxStateListener(WinDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onReleased() {
      PreferenceStore.INSTANCE.putString("PostDefaultState", Boolean.toString(this.owner.checkbox.isChecked()));
   }
}
