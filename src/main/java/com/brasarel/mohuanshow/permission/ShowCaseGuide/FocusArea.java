/*
 * Holds the centre point, shape and size of the see-through area that ShowCaseImageView cuts out
 * of its mask. Radius is the circle radius or the rectangle's corner radius. Width and height are
 * read only for the rounded rectangle.
 */
package com.brasarel.mohuanshow.permission.ShowCaseGuide;

/// 演示聚焦区域的属性
public class FocusArea {
    // 空心区域的坐标
    int x;
    int y;
    // 空心的形状
    FocusShape shape;
    //形状半径
    int radius;
    //空心矩形的宽高
    int width;
    int height;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getRadius() {
        return radius;
    }

    public int getHeight() {
        return height;
    }

    public FocusShape getShape() {
        return shape;
    }

    public int getWidth() {
        return width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setShape(FocusShape shape) {
        this.shape = shape;
    }
}
