package alnovio;

/**
 * How an account operation (such as an account switch) ended.
 */
public enum OperationStatus {
	SUCCEEDED,
	FAILURE
}
