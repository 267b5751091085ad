package alnovio;

class MoveToSeatCallback implements Executable {
	final TableSeatsController owner;
	final TableLogoView stage;

	MoveToSeatCallback(TableSeatsController tableSeatsController, TableLogoView newTable) {
		owner = tableSeatsController;
		stage = newTable;
	}

	@Override
	public void execute() {
		stage.a(owner.tableStage.o(), 0);
		mu moveOutAction = mp.a(-owner.tableStage.o(), 0, 0.5f);		
		mu moveIntAction = mp.a(0, 0, 0.5f);
		owner.tableStage.a(moveOutAction);
		stage.a(mp.a(moveIntAction, mp.a(new ReturnSeatRunnable(this))));
	}
}
