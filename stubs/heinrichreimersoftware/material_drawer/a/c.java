/*
 * Stand-in for the obfuscated name `c` of the material-drawer library's DrawerItem
 * OnItemClickListener (package heinrichreimersoftware.material_drawer.a), which no registry serves:
 * a(item, position) is called when the row of a drawer item is tapped.
 */
package heinrichreimersoftware.material_drawer.a;

public interface c {

    void a(b item, int position);
}
