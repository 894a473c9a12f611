package app.project.ui3.record;

import app.data.model.PagedResult;
import app.data.model.ProjectDetail;

import h.a.f_2;

/**
 * Source of project pages; callers pass both the page index and the page size.
 */
public interface RecordSource {

  /**
   * 分页获取项目
   *
   * @param page 起始页
   * @param pageSize 分页大小
   */
  f_2<PagedResult<ProjectDetail>> fetchPage(int page, int pageSize);
}
