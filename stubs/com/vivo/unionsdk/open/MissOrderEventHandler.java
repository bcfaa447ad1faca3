package com.vivo.unionsdk.open;

import java.util.List;

/** Stand-in for vivo union SDK's missed-order handler. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
