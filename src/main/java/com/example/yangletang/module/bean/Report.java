/*
 * Binds a paged report reply on top of BasicRespondBean: a row count and entries that pair a file
 * name with the path the file is downloaded from.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

import java.util.List;

/**
 * Reply of app/report/getPhysicalReportAll: one page of the exam reports, each a PDF to download
 * from its filePath.
 */
public class Report extends BasicRespondBean {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private int rowCount;
        private List<ResultListEntity> resultList;

        public int getRowCount() {
            return rowCount;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            /**
             * Kept apart from filePath, so it can be shown without parsing the path.
             */
            private String fileName;
            /**
             * Passed on as given; this class neither checks nor builds the download address.
             */
            private String filePath;

            public String getFileName() {
                return fileName;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
