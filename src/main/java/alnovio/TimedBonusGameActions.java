/*
 * Extends the base game actions with in-game UI data messages, a once-only static data message and
 * the registered timed bonus actions. It then keeps one slider data object in application storage.
 * Loaded actions are table messages whose bonus step elements are copied into two maps keyed by
 * bonus type id.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

import java.util.HashMap;
import java.util.List;

public class TimedBonusGameActions extends BaseGameActions {
    @Override
    public void addActions(List<Action> actions, ConfigReader reader,
            String prefix) throws ConfigException {
        super.addActions(actions, reader, prefix);
        actions.add(new RaiserData(reader, ""));
        actions.add(new FloatingBarData(reader, ""));
        actions.add(new TooltipDialog(reader, ""));
        // Static data is only parsed once per run
        if (!StaticData.loaded) {
            actions.add(new StaticData(reader, ""));
            // The flag is static and is set right after queuing, so later calls within the run
            // skip StaticData.
            StaticData.loaded = true;
        }
        // The timed bonus handler fetched below must be a TimedBonusActions, or the cast throws;
        // it runs with gameList true after extra game data is added.
        actions.add(new ExtraGameData(reader, ""));
        ((TimedBonusActions) ActionRegistry.getInstance().getAction(
                GameListType.TIMED_BONUS.getId())).addTimedBonusActions(actions,
                reader, prefix, true);
        SliderData sliderData = new SliderData(reader, "");
        SliderData storedSliderData = (SliderData) BaseApplication.getStoredValue("SliderData");
        // A freshly read slider is stored only when none is stored yet and it is enabled. Once
        // stored, later reads only copy their enabled flag onto it, so a disabled read turns it
        // off but nothing replaces the stored object.
        if (sliderData.enabled || storedSliderData != null) {
            if (storedSliderData == null) {
                BaseApplication.putData("SliderData", sliderData);
            } else {
                storedSliderData.enabled = sliderData.enabled;
            }
        }
    }

    @Override
    protected Action createAction(ConfigReader reader) throws ConfigException {
        Action action = super.createAction(reader);
        if (action != null) {
            // Any non-null action from the base is reported to the login timer as a found seat.
            LoginTimer.getInstance().markSeatFound();
        }
        return action;
    }

    @Override
    protected Action loadAction(ConfigReader reader) throws ConfigException {
        Action action = super.loadAction(reader);

        if (action != null) {
            // The loaded action must be a table message with bonus step elements, or these casts
            // throw ClassCastException.
            TourTableMessage message = (TourTableMessage) action;
            BonusStepData[] steps = (BonusStepData[]) message.getElements();
            storeBonusStepDatas(steps);
        }

        return action;
    }

    private void storeBonusStepDatas(BonusStepData[] steps) {
        BaseApplication.removeValue("TimedBonusStepsList");
        BaseApplication.removeValue("TimedBonusTypesStepsList");

        HashMap<Integer, Long[]> timedBonusAmounts = new HashMap<>();
        HashMap<Integer, String[]> timedBonusTypes = new HashMap<>();

        for (BonusStepData step : steps) {
            Integer id = step.bonusTypeId;
            Long[] amounts = new Long[step.amounts.length];
            String[] typeNames = new String[step.amounts.length];

            // The loop bound is the amounts length, so bonusTypeNames must be at least as long or
            // indexing throws.
            for (int i = 0; i < amounts.length; i++) {
                amounts[i] = step.amounts[i];
                typeNames[i] = step.bonusTypeNames[i];
            }

            // A repeated bonus type id overwrites the earlier step's entries in both maps.
            timedBonusAmounts.put(id, amounts);
            timedBonusTypes.put(id, typeNames);
        }

        TelletiaPokerApplication.putData("TimedBonusStepsList",
                timedBonusAmounts);
        TelletiaPokerApplication.putData("TimedBonusTypesStepsList",
                timedBonusTypes);
    }
}
