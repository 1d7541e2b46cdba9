function [A, row, col] = aircom(img, winSize)
% AIRCOM airlight: of the brightest 0.1% pixels of the dark channel, the one
% whose channels sum highest. img may be a file name and winSize text.
if ischar(img)
  img = img_read(img);
end
if ischar(winSize)
  winSize = str2double(winSize);
end
dark = hjy_darkcom(img, winSize);
[h, w] = size(dark);
[~, order] = sort(dark(:), 'descend');
order = order(1:max(1, floor(h * w / 1000)));
colors = reshape(img, h * w, 3);
[~, k] = max(sum(colors(order, :), 2));
A = colors(order(k), :);
[row, col] = ind2sub([h w], order(k));
end
