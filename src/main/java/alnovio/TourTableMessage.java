/*
 * Base for list messages: it reads the count and optional list metadata, and subclasses size and
 * fill elements from count after calling this constructor.
 */
package alnovio;

public class TourTableMessage extends BaseMessage {
	public int count;
	/**
	 * Left null by the constructors here; subclasses allocate it with count slots.
	 */
	public BaseMessage[] elements;
	public int totalList;
	public String title;
	public int listCode;

	public TourTableMessage()
	{
	}

	public TourTableMessage(MessageKind kind)
	{
		super(kind);
	}

	public TourTableMessage(ConfigReader msg, String prefix) throws ConfigException
	{
		// Only ~Count is required; a missing one throws ConfigException before any subclass
		// allocates elements.
		count = msg.getInt(prefix + "~Count", true);
		totalList = msg.getInt(prefix + "~TotalList", false);
		title = msg.getStringOrDefault(prefix + "Title", false, "");
		listCode = msg.getInt(prefix + "ListCode", false);
	}

	public BaseMessage[] getElements(){
		return elements;
	}

	@Override
	protected MessageKind getMessageKind() {
		// A list made with its kind (the deal of START_ROUND's cards) keeps it.
		return kind != null ? kind : ErrorType.LIST;
	}

	@Override
	public void appendDebugInfo(StringBuffer sb) {
		super.appendDebugInfo(sb);	

		sb.append("count = " + count);
		sb.append("\n");
		sb.append("totalList = " + totalList);
		sb.append("\n");
		sb.append("title = " + title);
		sb.append("\n");	
		sb.append("listCode = " + listCode);
		sb.append("\n");	
		sb.append("----\n");
	}
	
}
