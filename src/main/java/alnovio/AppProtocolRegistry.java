package alnovio;

/**
 * The poker app's protocol registry: the base kinds and loaders, the poker data factory
 * (ExtraDataFactory) and the ExtraData item types the poker screens carry in their frames
 * (lobby banners and backgrounds, UI elements, stats events, challenges, status assets).
 */
public class AppProtocolRegistry extends ProtocolRegistry {

	@Override
	protected BaseDataFactory createFactory() {
		return new ExtraDataFactory();
	}

	@Override
	protected void registerLoaders() {
		super.registerLoaders();
		registerLoader(new ParserLoader("GameBannerData", GameBannerData::new));
		registerLoader(new ParserLoader("LobbyBgAnimationData", LobbyBgAnimationData::new));
		registerLoader(new ParserLoader("ActionUiElement", ActionUiElement::new));
		registerLoader(new ParserLoader("StatsEvent", StatsEvent::new));
		registerLoader(new ParserLoader("ChallengeInfo", ChallengeInfo::new));
		registerLoader(new ParserLoader("RankStatusAsset", RankStatusAsset::new));
		registerLoader(new ParserLoader("ExperienceLevelStatus", ExperienceLevelStatus::new));
		registerLoader(new ParserLoader("AssetItem", AssetItem::new));
	}
}
