package unnamed;

/**
 * A task, selected by kind, run on WordBubbleHost's handler: 2 starts listening for the word, 1
 * listens again after a turn ended, 0 stops.
 */
public final class WordPopperTask implements Runnable {
    public final WordBubbleHost host;
    public final int kind;

    public WordPopperTask(WordBubbleHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                this.host.start();
                return;
            case 1:
                this.host.listen();
                return;
            case 0:
                this.host.stop();
                return;
            default:
                return;
        }
    }
}
