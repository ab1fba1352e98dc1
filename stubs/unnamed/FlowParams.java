// Stand-in: the store's billing library can't be had here.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FlowParams {

    public boolean hasPackageName;
    public ParamHolder updateParams;
    public ArrayList skuDetailsList;
    public List productParamsList;

    public FlowParams(int kind) {
    }
}
