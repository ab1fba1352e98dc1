// Stand-in: the store's billing library can't be had here.
package unnamed;

public final class ParamHolder {

    public ParamHolder(int kind) {
    }
}
