/*
 * A lazily created singleton that returns the Home and SideMenu held by AppConfig's button helper.
 * It stores neither, so each call reads AppConfig again and reflects its current contents.
 */
package app.data;

import com.ixvovo.mmrmbase.model.local.Home;
import com.ixvovo.mmrmbase.model.local.SideMenu;

import appconfig.AppConfig;

public class NavigationDataProvider {

    private static volatile NavigationDataProvider instance;

    public static NavigationDataProvider getInstance() {
        if (instance == null) {
            synchronized (NavigationDataProvider.class) {
                if (instance == null) {
                    instance = new NavigationDataProvider();
                }
            }
        }
        return instance;
    }

    public Home getHome2() {
        return AppConfig.getInstance().getButtonHelper().getHome();
    }

    public SideMenu getSideMenu2() {
        return AppConfig.getInstance().getButtonHelper().getSideMenu();
    }
    
}
