/*
 * Carries the next stage and its handler; send posts that stage to the handler as the message
 * object.
 */
package alnovio;

public class ShutdownStep {
	private ShutdownStage step;
	private ShutdownHandler nh;

	ShutdownStep(ShutdownStage step, ShutdownHandler nh) {
		this.step = step;
		this.nh = nh;
	}

	public void send() {
		nh.obtainMessage(0, step).sendToTarget();
	}
}
