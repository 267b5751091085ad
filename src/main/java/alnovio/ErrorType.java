/*
 * Kinds of the general server messages; every constant returns the same id, R.id.enum_infra_type,
 * and its own name as key.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the general server messages: account, lists, settings, popups and errors.
 */
public enum ErrorType implements MessageKind {
    ACCOUNT_BALANCE_UPDATE,
    ACCOUNT_INFO,
    AMAZON_VERIFIED_TRANSACTION,
    AVATAR,
    BUDDY_UPDATE,
    BUTTON,
    CAMPAIGN_EVENT,
    CHAT_MESSAGE,
    CLAIM_PROMOTION,
    CONNECTION_ESTABLISHED,
    COUNTRY,
    CREATE_PROMOTION,
    FRIENDS_INVITATION,
    GAME_ACTIONS,
    GAME_SETTINGS,
    GOOGLE_VERIFIED_TRANSACTION,
    LEAVE_TABLE,
    LIST,
    LIST_ASSET_ITEMS,
    LIST_AVATARS,
    LIST_CONVERSATIONS,
    LIST_CONVERSATION_MESSAGES,
    LIST_COUNTRIES,
    LIST_DAILY_BONUSES,
    LIST_PAYMENT_METHODS,
    LIST_PLAYER_INFO,
    LIST_PROMOTIONS,
    LIST_SERVERS,
    LIST_TIMED_BONUS_STEPS,
    LOGIN_INFO,
    NEW_CONVERSATION_MESSAGE,
    PROMOTION_NOTIFICATION,
    SERVER_ERROR,
    SERVER_NOTIFY,
    SERVER_POPUP,
    SERVER_SAVED_DATA,
    SET_EXPRESS_CHECKOUT,
    TABLE_DATA;

    @Override
    public int getId() {
        // One id for the whole family, so only the key tells two kinds apart.
        return R.id.enum_infra_type;
    }

    @Override
    public String getKey() {
        // The key is the constant's name, so renaming a constant changes its key.
        return name();
    }
}
