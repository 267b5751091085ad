package alnovio;

/**
 * Receives the user's choice in a billing provider's option chooser: the index of the picked
 * option, or a cancel.
 */
public interface PaymentCallback
{
	void onOptionSelected(int index);

	void onSelectionCancelled();
}
