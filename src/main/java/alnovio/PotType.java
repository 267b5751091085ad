/*
 * Identifies the main pot and three sub pots by an integer value.
 */
package alnovio;

public enum PotType {
	/**
	 * value is passed to PotData.buildKey.
	 */
	MAIN_POT(0), SUB_POT1(1), SUB_POT2(2), SUB_POT3(3);

	int value;

	PotType(int i) {
		value = i;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Maps 0 to 3 back to a type and returns null for any other value.
	 */
	public static PotType fromValue(int value) {
		PotType potType = null;
		switch (value) {
			case 0 :
				potType = MAIN_POT;
				break;
			case 1 :
				potType = SUB_POT1;
				break;
			case 2 :
				potType = SUB_POT2;
				break;
			case 3 :
				potType = SUB_POT3;
				break;
		}
		return potType;
	}
}
