package app.navigation;

import generated.GeneratedComponent;
import viewmodel.QualifierKey;

/**
 * Component type exposing the view-model key entry point.
 */
public abstract class ServiceComponent implements QualifierKey.ViewModelKeyEntryPoint, GeneratedComponent {
}
