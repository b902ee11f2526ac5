/*
 * Replays configuration elements onto a target ModuleBinder. visitAll sends each element through
 * accept, and the default visit applies the element to the target unchanged.
 */
package app.ui;

class BindingVisitor extends DefaultVisitor {
    protected final ModuleBinder target;

    BindingVisitor(ModuleBinder target) {
        this.target = target;
    }

    protected Void visitNode(ConfigElement element) {
        element.applyTo(target);
        return null;
    }

    void visitAll(Iterable<? extends ConfigElement> i) {
        for (ConfigElement e : i) {
            e.accept(this);
        }
    }

    @Override
    protected Object visit(ConfigElement element) {
        return visitNode(element);
    }
}
