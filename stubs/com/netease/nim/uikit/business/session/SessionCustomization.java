// Stand-in for NetEase IM UIKit's SessionCustomization (not served): the actions a session screen
// offers beside its text box.
package com.netease.nim.uikit.business.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<BaseAction> actions;
}
