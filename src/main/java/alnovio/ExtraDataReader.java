/*
 * Static helpers reading values nested under prefix + "ExtraData." in a ConfigReader. The scalar
 * readers build that key and pass the required flag and default through unchanged; list reading
 * looks up a loader in ProtocolRegistry by the section's ~Type key and lets it fill the list.
 */
package alnovio;

import java.util.ArrayList;

public class ExtraDataReader {
   public static ExtraDataEntry readExtraData(ConfigReader s, String prefix, String objKey) throws ConfigException {
      ArrayList<ExtraDataEntry> elements = readExtraDataList(s, prefix, objKey);
      // A null or empty list gives null; otherwise the first entry, with any further entries
      // ignored.
      return AppUtil.isCollectionEmpty(elements)?null:elements.get(0);
   }

   public static ArrayList<ExtraDataEntry> readExtraDataList(ConfigReader s, String prefix, String objKey) throws ConfigException {
      ArrayList<ExtraDataEntry> result = new ArrayList<>();
      String dataPrefix = prefix + "ExtraData." + objKey;
      String protocolKey = s.getString(dataPrefix + ".~Type", false);
      // No ~Type key returns null, while a type with no registered loader returns an empty list,
      // so callers of the list form must handle both.
      if(protocolKey == null) {
         result = null;
      } else {
         ExtraDataLoader protocolRegItem = (ExtraDataLoader)ProtocolRegistry.getInstance().getLoader(protocolKey);
         if(protocolRegItem != null) {
            // The loader receives the full section prefix, e.g. "Item.ExtraData.Style" for prefix
            // "Item." and key "Style".
            protocolRegItem.load(result, s, dataPrefix);
         }
      }

      return result;
   }

   public static String readExtraString(ConfigReader s, String prefix, String objKey, boolean isRequired, String defaultValue) throws ConfigException {
      return s.get(prefix + "ExtraData." + objKey, isRequired, defaultValue);
   }

   public static boolean readExtraBoolean(ConfigReader s, String prefix, String objKey, boolean isRequired, boolean defaultValue) throws ConfigException {
      return s.get(prefix + "ExtraData." + objKey, isRequired, defaultValue);
   }

   public static int readExtraInt(ConfigReader s, String prefix, String objKey, boolean isRequired, int defaultValue) throws ConfigException {
      return s.get(prefix + "ExtraData." + objKey, isRequired, defaultValue);
   }

   public static long readExtraLong(ConfigReader s, String prefix, String objKey, boolean isRequired, long defaultValue) throws ConfigException {
      return s.get(prefix + "ExtraData." + objKey, isRequired, defaultValue);
   }
}
