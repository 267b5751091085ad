/*
 * Reads a required type string from the key prefix + "~Type" and takes its message kind from the
 * caller.
 */
package alnovio;

public class TypedServerData extends BaseMessage {

	private String type;

	public String getTypeName() {
		return this.type;
	}
	
	public TypedServerData(ConfigReader params, String prefix, MessageKind kind) throws ConfigException 
	{
		super(kind);
		type = params.getString(prefix + "~Type", true);
	}

	public MessageKind getMessageKind() {
		return null;
	}
}
