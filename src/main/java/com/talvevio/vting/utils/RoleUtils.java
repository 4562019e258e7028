/*
 * Reduces the current user's role list to one role and answers role questions for the UI,
 * optionally sending guests to sign-in.
 */
package com.talvevio.vting.utils;

import com.base.library.controller.AppManager;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.model.Constant.UserRole;
import com.talvevio.vting.ui.common.SSOActivity;

public class RoleUtils {
    /**
     * Priority is admin, experiment, user, then guest: [user, admin] gives admin. A null or empty
     * list gives guest, and a list with none of these roles gives null.
     */
    public static UserRole getUserRole() {
        if (null == VTApplication.getInstance().getUser_2().role || VTApplication.getInstance().getUser_2().role.size() <= 0)
            return UserRole.guest;

        return VTApplication.getInstance().getUser_2().role.contains(UserRole.admin)? UserRole.admin
                : VTApplication.getInstance().getUser_2().role.contains(UserRole.experiment)? UserRole.experiment
                : VTApplication.getInstance().getUser_2().role.contains(UserRole.user)? UserRole.user
                : VTApplication.getInstance().getUser_2().role.contains(UserRole.guest)? UserRole.guest
                : null;
    }



    public static boolean isGuest() {
        return UserRole.guest.equals(getUserRole());
    }

    /**
     * When the user is a guest and dealLogin is true, it starts the SSO screen from AppManager's
     * first activity; it returns the guest check either way.
     */
    public static boolean isGuest(boolean dealLogin) {
        if (isGuest() && dealLogin)
            SSOActivity.startSSOActivity(AppManager.newInstance().firstActivity(), null);

        return isGuest();
    }

    public static boolean isAdmin() {
        return getUserRole().equals(UserRole.admin);
    }

    /**
     * Checks membership directly instead of using getUserRole, so [admin, experiment] counts as
     * experiment here although getUserRole reports admin.
     */
    public static boolean isExperiment() {
        if (null == VTApplication.getInstance().getUser_2().role || VTApplication.getInstance().getUser_2().role.size() <= 0)
            return false;

        for (UserRole role : VTApplication.getInstance().getUser_2().role) {
            if (role.equals(UserRole.experiment)) {
                return true;
            }
        }

        return false;
    }
}
