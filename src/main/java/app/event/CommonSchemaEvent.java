/*
 * Event model whose getType always returns the constant "commonSchemaEvent".
 */
package app.event;

import app.model.TypedModel;

public class CommonSchemaEvent extends TypedModel {
    @Override
    public String getType() {
        return "commonSchemaEvent";
    }

}
