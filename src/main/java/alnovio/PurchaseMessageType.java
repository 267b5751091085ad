/*
 * One message kind, PURCHASE_DISMISSED; each constant shares the enum_purchase_type resource id
 * and uses its constant name as key.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Kinds of the purchase replies.
 */
public enum PurchaseMessageType implements MessageKind {
    PURCHASE_DISMISSED;

    @Override
    public int getId() {
        return R.id.enum_purchase_type;
    }

    @Override
    public String getKey() {
        return name();
    }
}
