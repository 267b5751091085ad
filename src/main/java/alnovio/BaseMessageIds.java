package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * The family ids of the message kinds that the payment screen groups by.
 */
public final class BaseMessageIds {

    public static final int ACCOUNT_GROUP = R.id.enum_infra_type;
    public static final int PURCHASE_GROUP = R.id.enum_purchase_type;

    private BaseMessageIds() {
    }
}
