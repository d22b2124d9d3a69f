package unnamed;

/**
 * A reference to one of BalloonSoundPlayer's sound builders, handed to playSound, which calls it
 * with the volume (a Float) and plays the short[] it answers. Kind 0 is buildPop, kind 1 buildPuff.
 */
public final class PuffFunctionRef implements CountListener {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int syntheticFlags;
    public final int kind;

    public PuffFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags,
                           int syntheticFlags, int kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.syntheticFlags = syntheticFlags;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        float volume = ((Float) value).floatValue();
        BalloonSoundPlayer player = (BalloonSoundPlayer) this.receiver;
        switch (this.kind) {
            case 0:
                return player.buildPop(volume);
            default:
                return player.buildPuff(volume);
        }
    }
}
