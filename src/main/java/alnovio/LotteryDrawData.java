/*
 * Holds one integer Amount read with true as the second argument, reports the LOTTERY_DRAW kind,
 * and prints the amount after the base output.
 */
package alnovio;

public class LotteryDrawData extends BaseMessage
{
  public int amount;

  public LotteryDrawData(ConfigReader reader, String prefix)
    throws ConfigException
  {
    this.amount = reader.getInt(prefix + "Amount", true);
  }

  protected MessageKind getType()
  {
    return GameListType.LOTTERY_DRAW;
  }

  public void describe(StringBuffer buf)
  {
    super.describe(buf);
    buf.append("amount = " + this.amount);
    buf.append("\n");
    buf.append("----\n");
  }
}
