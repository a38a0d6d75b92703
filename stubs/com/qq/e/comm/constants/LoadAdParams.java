// Stand-in for the GDT ad SDK's request extras. Nothing is fetched, so they go nowhere.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    public void setDevExtra(Map<String, String> devExtra) {
    }
}
