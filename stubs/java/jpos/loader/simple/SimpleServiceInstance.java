// Stand-in for the JavaPOS config loader's SimpleServiceInstance, which is not served: the
// services implement it so that the loader can delete them.
package jpos.loader.simple;

import jpos.loader.JposServiceInstance;

public interface SimpleServiceInstance extends JposServiceInstance {
}
