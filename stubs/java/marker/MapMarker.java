// Stands in for: play-services-maps' Marker under its minified name (the registry does not serve
// play-services-maps). Keeps tag, icon and alpha; nothing is drawn.
package marker;

public class MapMarker {

    private Object tag;
    private MarkerIcons icon;
    private float alpha = 1f;

    public MapMarker(MarkerIcons icon, float alpha) {
        this.icon = icon;
        this.alpha = alpha;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setIcon(MarkerIcons icon) {
        this.icon = icon;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
