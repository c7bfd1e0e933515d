/*
 * Wraps compat menu items and submenus in platform MenuItem and SubMenu adapters. It caches one
 * wrapper per compat object, so repeat calls return the same instance. Objects that are not compat
 * types pass through unchanged.
 */
package menu.wrapper;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.h_2;

import menucompat.CompatMenuItem;
import menucompat.CompatSubMenu;

public abstract class MenuWrapper {
   public final Context context;

     /**
      * Null until the first compat item is wrapped, and keyed by the compat item itself.
      */
     public h_2<CompatMenuItem, MenuItem> menuItemCache;

     public h_2<CompatSubMenu, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof CompatMenuItem) {
            CompatMenuItem compatItem = (CompatMenuItem) menuItem;
            if (menuItemCache == null) {
                menuItemCache = new h_2<>();
            }
            MenuItem wrappedItem = menuItemCache.get(menuItem);
            // A cache miss builds a wrapper with this object's context and stores it, so wrapping
            // the same item twice yields a single MenuItemWrapper.
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapper(context, compatItem);
                menuItemCache.put(compatItem, wrappedItem);
            }

            return wrappedItem;
        } else {
            return menuItem;
        }
    }

    /**
     * Works like wrapMenuItem but with its own lazily created cache, so items and submenus never
     * share entries.
     */
    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof CompatSubMenu)) {
            return subMenu;
        }
            CompatSubMenu compatMenu = (CompatSubMenu) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new h_2<>();
            }
            SubMenu wrappedMenu = subMenuCache.get(compatMenu);
            if (wrappedMenu == null) {
                wrappedMenu = new SubMenuWrapper(context, compatMenu);
                subMenuCache.put(compatMenu, wrappedMenu);
            }

            return wrappedMenu;
    }
}
