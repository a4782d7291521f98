/* Stand-in for the Xiaomi game-center SDK's init callback (see MiCommplatform). */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> codeList, int retCode);

    void onMiSplashEnd();
}
