/*
 * Maps each animation kind to an animator class, which must have an accessible no-argument
 * constructor; any reflection failure becomes an Error.
 */
package com.fenvidor.swag.text.animation;

public enum AnimatorType {
    Landing(ScaleFadeAnimator.class);

    private Class animatorClass;

    private AnimatorType(Class clazz) {
        this.animatorClass = clazz;
    }

    public BaseAnimator createInstance() {
        try {
            return (BaseAnimator)this.animatorClass.newInstance();
        } catch (Exception e) {
            throw new Error("Can not init animatorClazz instance");
        }
    }
}
