/*
 * A buddy update: the buddy id, two lists of ints, and an optional action status.
 */
package alnovio;

public class BuddyUpdate extends BaseMessage {
    public int actionStatus;
    public String buddyId;
    public int fromList[];
    public int toList[];

    public BuddyUpdate(ConfigReader reader, String paramsPrefix) throws ConfigException {
        buddyId = reader.getString(paramsPrefix + "BuddyId", true);

        // Each list's count lives at "<List>.~Count" and its items at "<List>0", "<List>1" with no
        // dot; for prefix "B." and a count of 2 this reads "B.FromList.~Count", then "B.FromList0"
        // and "B.FromList1".
        String fromPrefix = paramsPrefix + "FromList";
        fromList = new int[reader.getInt(fromPrefix + ".~Count", true)];
        for (int j = 0; j < fromList.length; j++) {
            fromList[j] = reader.getInt(fromPrefix + j, true);
        }

        String toPrefix = paramsPrefix + "ToList";
        toList = new int[reader.getInt(toPrefix + ".~Count", true)];
        for (int j = 0; j < toList.length; j++) {
            toList[j] = reader.getInt(toPrefix + j, true);
        }

        // Read after both lists and optional.
        actionStatus = reader.getInt(paramsPrefix + "ActionStatus", false);
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        output.append("buddyId = " + buddyId);
        output.append("\n");

        appendList(output, "fromList", fromList);
        appendList(output, "toList", toList);

        output.append("actionStatus = " + actionStatus);
        output.append("\n");
        output.append("----\n");
    }

    @Override
    public MessageKind getType() {
        return ErrorType.BUDDY_UPDATE;
    }
}
