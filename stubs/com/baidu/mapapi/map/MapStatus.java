// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatus): the camera of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final float zoom;
    public final float overlook;
    public final float rotate;
    public final LatLng target;

    MapStatus(float zoom, float overlook, float rotate, LatLng target) {
        this.zoom = zoom;
        this.overlook = overlook;
        this.rotate = rotate;
        this.target = target;
    }

    public static final class Builder {
        private float zoom = 12f;
        private float overlook;
        private float rotate;
        private LatLng target;

        public Builder() {
        }

        public Builder(MapStatus status) {
            zoom = status.zoom;
            overlook = status.overlook;
            rotate = status.rotate;
            target = status.target;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, overlook, rotate, target);
        }
    }
}
