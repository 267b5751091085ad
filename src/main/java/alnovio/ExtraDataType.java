/*
 * Message kinds for extra-data sections, each carrying the config key string getKey returns; all
 * constants report the same resource id.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

public enum ExtraDataType implements MessageKind {
   FONT_STYLE("FontStyle"),
   STYLE("Style"),
   ACTIONS_LIST("ActionsList"),
   STATS_EVENT("StatsEvent"),
   POPUP_TIMING("PopupTiming");

   private String value;

   private ExtraDataType(String value) {
      this.value = value;
   }

   @Override
   public int getId() {
      return R.id.enum_extra_data_type;
   }

   @Override
   public String getKey() {
      return this.value;
   }
}
