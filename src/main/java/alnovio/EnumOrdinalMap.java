/*
 * Lookup tables indexed by enum ordinal that map each RestartMode and StateMachineMessageType
 * constant to a fixed case number starting at 1, so a switch over the case number does not depend
 * on the constants' declared order. A slot left at 0 means a constant with no case.
 */
package alnovio;

// Ordinal lookup tables for switches over RestartMode and StateMachineMessageType.
public class EnumOrdinalMap {
	/**
	 * Sized to the enum at class initialization; for example, RESTART_WITH_NETWORK has ordinal 2
	 * by declaration order but maps to case 1, and NO_NEED with ordinal 0 maps to 3.
	 */
	public static final int[] $SwitchMap$alnovio$RestartMode = new int[RestartMode.values().length];
	/**
	 * Assigned in the static block below once its length is known; SM_CONNECTED maps to 1 and so
	 * on up to SM_MAIN_LOGIN_LOST at 14.
	 */
	public static final int[] $SwitchMap$alnovio$MessageType;

	static {
		// Each assignment is wrapped on its own, so a constant missing at run time
		// (NoSuchFieldError) leaves only its own slot at 0 while the other entries are still
		// filled.
		try {
			$SwitchMap$alnovio$RestartMode[RestartMode.RESTART_WITH_NETWORK.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$RestartMode[RestartMode.RESTART_WITHOUT_NETWORK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$RestartMode[RestartMode.NO_NEED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// Sized from the enum's current values, so reordering StateMachineMessageType constants
		// changes the indexes but not the case each constant maps to.
		$SwitchMap$alnovio$MessageType = new int[StateMachineMessageType.values().length];
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_CONNECTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_CONNECTION_ERROR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_SERVER_ERROR_REQUIRES_HANDLING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_PROGRESS_SHOW_NEEDED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_PROGRESS_HIDE_PLEASE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_STORAGE_STATE_CHANGED.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_RAW_SERVER_MESSAGE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_REGISTRATION_STATE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_SERVER_SAVED_DATA.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_NEW_ANALYTIC_SESSION.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_SHOW_AGE_GATE.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_AGE_GATE_REJECTED.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_AGE_GATE_VERIFIED.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$MessageType[StateMachineMessageType.SM_MAIN_LOGIN_LOST.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
	}
}
