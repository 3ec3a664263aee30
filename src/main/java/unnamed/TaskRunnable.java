/*
 * Defers one Listener2 callback with a LogSession. Kind 0 calls onOpened, kind 1 calls onClosed,
 * and every other kind, including negative values, calls onError, each with the same argument.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
	
	public final Listener2 target;
	public final LogSession argument;
	public final int kind;
	
	public TaskRunnable(Listener2 target, LogSession argument, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}
	
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.target.onOpened(this.argument);
                break;
            }
            case 1: {
                this.target.onClosed(this.argument);
                break;
            }
            default: {
                this.target.onError(this.argument);
            }
        }
    }
}
