package logexport;

import java.util.List;

public interface LogExporter {
  /**
   * Raw List input and Object result; callers must cast the returned value.
   */
  Object process(List items,
      ExportContinuation continuation);
}
